/*
 * Queues HTTP request tasks, sends them through one RequestImp and reports each response to an
 * ICallBack, keeping an optional loading view up until no task is waiting. Callers add TaskInfo
 * objects with addRequestTask and then call startTaskQueue. RequestImp answers through this
 * class's IResponse methods, which wrap each answer in a Result for taskFinish. taskFinish finds
 * the waiting task by requestCode, removes it and forwards the result, so codes should be distinct
 * among waiting tasks.
 */
package com.rentato.qianbaobusinessnew.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 请求任务队列
 * */
public class RequestTaskQueue implements RequestImp.IResponse {
    private final int RESULT_SUCCESS=1;//成功
    private final int RESULT_FAIL=2;//失败
    private final int RESULT_LOGOUT=3;//重新登录
    /**
     * Both this view and callBack may be null, as after the shorter constructors. Every use checks
     * for null, so the queue then runs without a loading display or without reports.
     */
    private ILoadingView iLoadingView;//加载界面
    private ICallBack callBack;//回调
    /**
     * Holds each task from addRequestTask until its response removes it, so an empty list means
     * nothing is waiting.
     */
    private ArrayList<TaskInfo> taskQueue=new ArrayList<>();//执行队列
    private RequestImp requestImp=new RequestImp();
    public RequestTaskQueue(){

    }

    public RequestTaskQueue(ILoadingView iLoadingView,ICallBack callBack){
        this.callBack=callBack;
        this.iLoadingView=iLoadingView;
    }
    public RequestTaskQueue(ICallBack callBack){
        this.callBack=callBack;
    }
    /**
     * @param isShowloading 是否显示加载loading*/
    public void startTaskQueue(boolean isShowloading){
        // With an empty queue nothing is shown or sent. Loading appears only when asked for and a
        // view exists.
        if(taskQueue.size()>0){
            if(isShowloading&&iLoadingView!=null){
                iLoadingView.showLoading();
            }
            start();
        }
    }

    /**
   * 开始请求
   * */
    public void startTaskQueue(){
        // Unlike the overload, loading is shown whenever a view exists.
        if(taskQueue.size()>0){
            if(iLoadingView!=null){
                iLoadingView.showLoading();
            }
            start();
        }
    }
    /**
     * Sends each queued task not yet sent, in the order it was added; a task still waiting for
     * its response is not sent again, and tasks added later are sent only by another start.
     */
    private void start(){

        // Normal and long requests read paramList, while restful and upload read paramMap, so the
        // Builder must set the one that the task's type uses.
        for(TaskInfo taskInfo:taskQueue){
            if(taskInfo.sent)//已发送，等待响应
                continue;
            taskInfo.sent=true;
            if(taskInfo.type==TaskInfo.TYPE_NORMAL)//普通请求
                requestImp.requestToServer(this,taskInfo.url,taskInfo.paramList,taskInfo.requestCode);
            else if(taskInfo.type==TaskInfo.TYPE_LONG)//长连接
                requestImp.requestToServerLong(this,taskInfo.url,taskInfo.paramList,taskInfo.requestCode);
            else if(taskInfo.type==TaskInfo.TYPE_RESTFUL)//异步 restful
                requestImp.requestToServerRestful(this,taskInfo.url,taskInfo.paramMap,taskInfo.requestCode);
            else if(taskInfo.type==TaskInfo.TYPE_UPLOAD)//异步 上传
                requestImp.upload(this,taskInfo.url,taskInfo.paramMap,taskInfo.file,taskInfo.requestCode);
            else//默认普通请求
                requestImp.requestToServer(this,taskInfo.url,taskInfo.paramList,taskInfo.requestCode);
        }
    }
    /**
     * 单个任务完成，通知，任务队列移除改任务，当最后任务结束是，回调通知loading消失
     * */
    private synchronized void taskFinish(Result result){
        // Searches from the end, so of two waiting tasks sharing a code the later-added one is
        // taken, and a code matching no task reports nothing. Example: with codes 1 and 2 sent,
        // onSuccess(2, data) removes task 2 and calls callBack.onSuccess(2, data) while loading
        // stays; a later onFail(1, ...) removes task 1 and empties the queue.
        for (int i=taskQueue.size()-1;i>=0;i--){
            if(result.requestCode==taskQueue.get(i).requestCode){
                taskQueue.remove(i);
                if(result.callBackMethodName==RESULT_SUCCESS){
                    if(callBack!=null){
                        callBack.onSuccess(result.requestCode,result.str);
                    }
                }else if(result.callBackMethodName==RESULT_FAIL){
                    if(callBack!=null){
                        callBack.onFail(result.requestCode,result.code,result.message);
                    }
                }else if(result.callBackMethodName==RESULT_LOGOUT){
                    if(callBack!=null){
                        // The request code is dropped here, since ICallBack.onLogout takes only
                        // the code and message.
                        callBack.onLogout(result.code,result.message);
                    }
                }
                break;
            }
        }
        // Runs after every response, even one matching no task, so loading closes once the last
        // waiting task is removed.
        if(taskQueue.isEmpty()&&iLoadingView!=null){
            iLoadingView.dismissLoading();
        }
    }

    /**
     * 添加请求任务
     * */
    public synchronized void addRequestTask(TaskInfo taskInfo){
        // Clearing sent lets the same TaskInfo be added again and sent by the next start.
        taskInfo.sent=false;
        taskQueue.add(taskInfo);
    }




    @Override
    public void onSuccess(int requestCode, String str) {
        // Empty strings fill the fields a kind of result does not use, here and in the two methods
        // below.
        taskFinish(new Result(requestCode,str,"","", RESULT_SUCCESS));
    }

    @Override
    public void onLogout(int requestCode, String code, String message) {
        taskFinish(new Result(requestCode,"",code,message,RESULT_LOGOUT));
    }

    @Override
    public void onFail(int requestCode, String code, String message) {
        taskFinish(new Result(requestCode,"",code,message,RESULT_FAIL));

    }

    class Result{
        private int requestCode;//请求码
        private String str;//请求结果数据
        private String code;//错误码
        private String message;//错误信息
        private int callBackMethodName;//调用的回调方法名
        public Result(int requestCode, String str, String code, String message,int callBackMethodName) {
            this.requestCode = requestCode;
            this.str = str;
            this.code = code;
            this.message = message;
            this.callBackMethodName=callBackMethodName;
        }
    }
    /**
     * onSuccess and onFail receive the request code of the task they answer; onLogout does not.
     */
    public interface ICallBack{
      void onSuccess(int requestCode, String str);
      void onFail(int requestCode, String code, String message);
      void onLogout(String code,String message);
    }

    /**
     * Any type other than the four constants below is sent by start as a normal request.
     */
    public static class TaskInfo{
        public static final int TYPE_NORMAL=1;
        public static final int TYPE_LONG=2;
        public static final int TYPE_RESTFUL=3;
        public static final int TYPE_UPLOAD=4;
        private int type;
        private int requestCode;//请求码
        private String url;//接口
        private List<HttpClientManager.Param> paramList;
        private Map<String,Object> paramMap;//restful接口
        private File file;
        private boolean sent;//已发送
        public TaskInfo(int type, int requestCode, String url, List<HttpClientManager.Param> paramList,Map<String,Object> paramMap,File file) {
            this.type=type;
            this.requestCode = requestCode;
            this.url = url;
            this.paramList = paramList;
            this.paramMap=paramMap;
            this.file=file;
        }
        public static class Builder{
             private int type;
             private int requestCode;//请求码
             private String url;//接口
             private List<HttpClientManager.Param> paramList;
             private Map<String,Object> paramMap;//restful接口
             private File file;
            /**
             * Fields left unset stay 0 or null, so a task built without setRequestCode has code 0.
             */
            public Builder(int type){
                this.type=type;
            }
            public Builder setRequestCode(int requestCode) {
                this.requestCode = requestCode;
                return this;
            }
            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }
            public Builder setParamList(List<HttpClientManager.Param> paramList) {
                this.paramList = paramList;
                return this;
            }
            public Builder setParamMap(Map<String,Object> paramMap){
                this.paramMap=paramMap;
                return this;
            }
            public Builder setFile(File file){
                this.file=file;
                return this;
            }
            public TaskInfo build(){
                return new TaskInfo(type,requestCode,url,paramList,paramMap,file);
            }
        }


    }
}
