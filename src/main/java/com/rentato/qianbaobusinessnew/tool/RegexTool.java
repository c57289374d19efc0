/*
 * Validates form text against fixed regular expressions and against numeric or length bounds. Most
 * checks come as a pair. A boolean method first rejects null through isNotNull and then tests the
 * text with String.matches, which must match the whole text. A Result overload calls that method
 * and, on failure, puts the field name in front of a fixed Chinese message. The patterns are
 * static constants shared by every method, and the class keeps no other state.
 */
package com.rentato.qianbaobusinessnew.tool;

public class RegexTool {
    //验证正则表达式
    private static final String username = "\\w{4,16}";//用户名正则，4到16位（字母，数字，下划线）
    /**
     * CJK unified ideographs (U+4E00 to U+9FA5) only.
     */
    private static final String chinese = "[\\u4e00-\\u9fa5]+";//中文正则
    private static final String english = "[A-Za-z]+";//英文正则
    private static final String lowercase = "[a-z]+";//小写英文正则
    private static final String uppercase = "[A-Z]+";//大写英文正则
    /**
     * A 4-digit prefix chosen by leading digits, then three 4-digit groups with an optional space
     * or dash before each; or 15 digits starting 34 or 37; or 14 digits starting 300 to 305, 36
     * or 38. For example, "4111 1111 1111 1111" matches. No checksum is computed.
     */
    private static final String creditcard = "((?:4\\d{3})|(?:5[1-5]\\d{2})|(?:6011)|(?:3[68]\\d{2})|(?:30[012345]\\d))[ -]?(\\d{4})[ -]?(\\d{4})[ -]?(\\d{4})|3[47]\\d{13}|3(?:0[0-5]|[68]\\d)\\d{11}";//信用卡
    private static final String ip = "(0|[1-9]\\d?|[0-1]\\d{2}|2[0-4]\\d|25[0-5])\\.(0|[1-9]\\d?|[0-1]\\d{2}|2[0-4]\\d|25[0-5])\\.(0|[1-9]\\d?|[0-1]\\d{2}|2[0-4]\\d|25[0-5])\\.(0|[1-9]\\d?|[0-1]\\d{2}|2[0-4]\\d|25[0-5])";//IP地址正则
    private static final String url = "http://[A-Za-z0-9]+\\.[A-Za-z0-9]+[/=\\?%\\-&_~`@\\[\\]\':+!]*([^<>\"])*";//URL地址正则
    /**
     * Under matches() the alternation covers the whole string: exactly 15 digits, or 17 digits
     * and a last digit or x/X, and nothing else.
     */
    private static final String idcard = "\\d{15}|\\d{17}[\\dxX]";//身份证正则(15位，18位)
    /**
     * "12.50" and "7" pass. "12." and ".5" fail, because a dot needs digits on both sides. No sign
     * is allowed.
     */
    private static final String currency = "\\d+(\\.\\d+)?";//货币正则
    /**
     * The optional prefix is two or three digits in parentheses, or three digits and a dash. Then
     * come exactly 11 digits, so "(86)13812345678" and "010-13812345678" pass.
     */
    private static final String mobile = "((\\(\\d{2,3}\\))|(\\d{3}\\-))?(1[3458]\\d{9})";//手机正则（13，14，15，18，）
    /**
     * A non-zero digit is followed by 6, 7 or 10 more digits. Numbers of 7, 8 or 11 digits pass,
     * and 9 or 10 digits fail.
     */
    private static final String phone = "[1-9](\\d{6,7}|\\d{10})";//电话号码正则
    /**
     * The same as phone without the 11-digit case: 7 or 8 digits with a first digit other than 0.
     */
    private static final String familyPhone="[1-9](\\d{6,7})";//家庭电话号码正则
    /**
     * Under matches() the text must be "P" and 7 digits, or "G" and 8 digits, for example
     * "G12345678".
     */
    private static final String passport = "(P\\d{7})|(G\\d{8})";//护照正则
    /**
     * Word runs before the @ may be joined by -, + or a dot. After the @ there must be at least
     * one literal dot followed by word characters, so a domain with no dot fails.
     */
    private static final String email = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";//邮箱正则
    /**
     * Six digits, and the first digit is not 0.
     */
    private static final String zip = "[1-9]\\d{5}";//邮政编码正则
    /**
     * 5 to 10 digits with no leading zero: "10000" passes, "01234" fails.
     */
    private static final String qq = "[1-9]\\d{4,9}";//QQ号码正则
    /**
     * Nine digits, each optionally followed by any dashes or spaces, then a final digit or x/X.
     * "1-234-56789-0" passes. Only the shape is checked.
     */
    private static final String isbn = "(\\d[- ]*){9}[\\dxX]";//国际书号正则
    private static final String number = "\\d+";//数字正则
    /**
     * An optional minus sign and then digits, so "-0" and "007" pass.
     */
    private static final String integer = "-?\\d+";//数字正则包含（负数）
    /**
     * No leading zero is allowed: "10" passes, while "0" and "010" fail.
     */
    private static final String positiveInteger = "[1-9][0-9]*";//正整数
    private static final String negativeInteger = "-[1-9][0-9]*";//负整数
    /**
     * "-3.14" and "42" pass. "3." fails because the fraction needs digits after the dot.
     */
    private static final String doubled = "(-?\\d+)(\\.\\d+)?";//浮点数
    /**
     * 5 to 19 ASCII letters or digits, with no underscore, unlike username.
     */
    private static final String user_name="[a-zA-Z0-9]{5,19}" ; //用户名
    /**
     * Exactly six ASCII letters or digits.
     */
    private static final String user_password="[a-zA-Z0-9]{6}" ; //用户密码
    /**
     * Prints false for this sample, because it has nine characters and user_password allows
     * exactly six.
     */
    public static void main(String[] args) {
        String url01 = "a00a1AAA1";
        System.out.println(url01.matches(user_password));//用户密码验证
    }

    /**
     * 验证是否为空
     */
    public static boolean required(String text) {
        // The order matters: isNotNull runs first, so isNotBlank never sees null. Whitespace-only
        // text fails, and so does the literal word null in any letter case.
        return isNotNull(text) && isNotBlank(text) && !"null".equalsIgnoreCase(text);
    }

    /**
     * 验证是否为空
     */
    public static Result required(String field_name, String text) {
        // Like every Result overload here, msg stays null on success and is built from field_name
        // only on failure.
        boolean matche = false;
        String msg = null;
        matche = required(text);
        if (!matche) msg = field_name + "为必填项";
        return new Result(matche, msg);
    }

    /**
     * 验证是否为空字符串
     */
    public static boolean isNotBlank(String text) {
        // The text must be non-null, because trim is called on it directly. trim strips leading
        // and trailing characters up to the space character, so "   " gives length 0 and fails.
        return text.trim().length() != 0;
    }

    /**
     * 验证身份证
     */
    public static boolean idcard(String text) {
        return isNotNull(text) && text.matches(idcard);
    }

    /**
     * 验证身份证
     */
    public static Result idcard(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = idcard(text);
        if (!matche) msg = field_name + "应该符合身份证号码格式";
        return new Result(matche, msg);
    }

    /**
     * 验证信用卡号
     */
    public static boolean creditcard(String text) {
        return isNotNull(text) && text.matches(creditcard);
    }

    /**
     * 验证信用卡号
     */
    public static Result creditcard(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = creditcard(text);
        if (!matche) msg = field_name + "应该符合信用卡号码格式";
        return new Result(matche, msg);
    }

    /**
     * 验证电子邮箱
     */
    public static boolean email(String text) {
        return isNotNull(text) && text.matches(email);
    }
    /**
     * Uses the same pattern as email but skips the null guard, so text must be non-null.
     */
    public static boolean email1(String text) {
        return text.matches(email);
    }
    /**
     * 验证电子邮箱
     */
    public static Result email(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = email(text);
        if (!matche) msg = field_name + "应该符合电子邮箱格式";
        return new Result(matche, msg);
    }

    /**
     * 验证家庭电话号码
     */
    public static boolean familyPhone(String text) {
        return isNotNull(text) && text.matches(familyPhone);
    }
    /**
     * Same as familyPhone without the null guard; text must be non-null.
     */
    public static boolean familyPhone1(String text) {
        return text.matches(familyPhone);
    }
    /**
     * 验证家庭电话号码
     */
    public static Result familyPhone(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = familyPhone(text);
        if (!matche) msg = field_name + "应该符合电话号码格式";
        return new Result(matche, msg);
    }

    /**
     * 验证电话号码
     */
    public static boolean phone(String text) {
        return isNotNull(text) && text.matches(phone);
    }
    /**
     * Same as phone without the null guard; text must be non-null.
     */
    public static boolean phone1(String text) {
        return text.matches(phone);
    }
    /**
     * 验证电话号码
     */
    public static Result phone(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = phone(text);
        if (!matche) msg = field_name + "应该符合电话号码格式";
        return new Result(matche, msg);
    }

    /**
     * 验证手机号码
     */
    public static boolean mobile(String text) {
        return isNotNull(text) && text.matches(mobile);
    }

    /**
     * 验证手机号码
     */
    public static Result mobile(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = mobile(text);
        if (!matche) msg = field_name + "应该符合手机号码格式";
        return new Result(matche, msg);
    }

    /**
     * 验证网页统一资源定位符
     */
    public static boolean url(String text) {
        return isNotNull(text) && text.matches(url);
    }

    /**
     * 验证网页统一资源定位符
     */
    public static Result url(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = url(text);
        if (!matche) msg = field_name + "应该符合网页地址格式";
        return new Result(matche, msg);
    }

    /**
     * 验证IP地址
     */
    public static boolean ip(String text) {
        return isNotNull(text) && text.matches(ip);
    }

    /**
     * 验证IP地址
     */
    public static Result ip(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = ip(text);
        if (!matche) msg = field_name + "应该符合IP地址格式";
        return new Result(matche, msg);
    }

    /**
     * 验证货币
     */
    public static boolean currency(String text) {
        return isNotNull(text) && text.matches(currency);
    }

    /**
     * 验证货币
     */
    public static Result currency(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = currency(text);
        if (!matche) msg = field_name + "应该符合货币格式";
        return new Result(matche, msg);
    }

    /**
     * 验证数字
     */
    public static boolean number(String text) {
        return isNotNull(text) && text.matches(number);
    }

    /**
     * 验证数字
     */
    public static Result number(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = number(text);
        if (!matche) msg = field_name + "应该为数字";
        return new Result(matche, msg);
    }

    /**
     * 验证邮政编码
     */
    public static boolean zip(String text) {
        return isNotNull(text) && text.matches(zip);
    }

    /**
     * 验证邮政编码
     */
    public static Result zip(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = zip(text);
        if (!matche) msg = field_name + "应该符合邮编格式";
        return new Result(matche, msg);
    }

    /**
     * 验证QQ号码
     */
    public static boolean qq(String text) {
        return isNotNull(text) && text.matches(qq);
    }

    /**
     * 验证QQ号码
     */
    public static Result qq(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = qq(text);
        if (!matche) msg = field_name + "应该符合QQ号码格式";
        return new Result(matche, msg);
    }

    /**
     * 验证英文
     */
    public static boolean english(String text) {
        return isNotNull(text) && text.matches(english);
    }

    /**
     * 验证英文
     */
    public static Result english(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = english(text);
        if (!matche) msg = field_name + "应该为英文字母";
        return new Result(matche, msg);
    }

    /**
     * 验证大写英文
     */
    public static boolean uppercase(String text) {
        return isNotNull(text) && text.matches(uppercase);
    }

    /**
     * 验证大写英文
     */
    public static Result uppercase(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = uppercase(text);
        if (!matche) msg = field_name + "应该为大写英文字母";
        return new Result(matche, msg);
    }

    /**
     * 验证小写英文
     */
    public static boolean lowercase(String text) {
        return isNotNull(text) && text.matches(lowercase);
    }

    /**
     * 验证小写英文
     */
    public static Result lowercase(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = lowercase(text);
        if (!matche) msg = field_name + "应该为小写英文字母";
        return new Result(matche, msg);
    }

    /**
     * 验证中文
     */
    public static boolean chinese(String text) {
        return isNotNull(text) && text.matches(chinese);
    }

    /**
     * 验证中文
     */
    public static Result chinese(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = chinese(text);
        if (!matche) msg = field_name + "应该为汉字";
        return new Result(matche, msg);
    }

    /**
     * 验证国际书刊号
     */
    public static boolean isbn(String text) {
        return isNotNull(text) && text.matches(isbn);
    }

    /**
     * 验证国际书刊号
     */
    public static Result isbn(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = isbn(text);
        if (!matche) msg = field_name + "应该符合国际书刊号格式";
        return new Result(matche, msg);
    }

    /**
     * 验证护照号码
     */
    public static boolean passport(String text) {
        return isNotNull(text) && text.matches(passport);
    }

    /**
     * 验证护照号码
     */
    public static Result passport(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = passport(text);
        if (!matche) msg = field_name + "应该符合护照号码格式";
        return new Result(matche, msg);
    }

    /**
     * 验证日期
     */
    public static boolean date(String text) {
        return isNotNull(text) && false;
    }

    /**
     * 验证是否为空
     */
    public static boolean isNotNull(String text) {
        // The guard that most boolean checks here put first, so the test to the right of && is
        // never run on null.
        return text != null;
    }

    /**
     * 验证整数
     */
    public static boolean integer(String text) {
        return isNotNull(text) && text.matches(integer);
    }

    /**
     * 验证整数
     */
    public static Result integer(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = integer(text);
        if (!matche) msg = field_name + "应该为整数";
        return new Result(matche, msg);
    }

    /**
     * 验证正整数
     */
    public static boolean positiveInteger(String text) {
        return isNotNull(text) && text.matches(positiveInteger);
    }

    /**
     * 验证正整数
     */
    public static Result positiveInteger(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = positiveInteger(text);
        if (!matche) msg = field_name + "应该为正整数";
        return new Result(matche, msg);
    }

    /**
     * 验证负整数
     */
    public static boolean negativeInteger(String text) {
        return isNotNull(text) && text.matches(negativeInteger);
    }

    /**
     * 验证负整数
     */
    public static Result negativeInteger(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = negativeInteger(text);
        if (!matche) msg = field_name + "应该为负整数";
        return new Result(matche, msg);
    }

    /**
     * 验证浮点数
     */
    public static boolean doubled(String text) {
        return isNotNull(text) && text.matches(doubled);
    }

    /**
     * 验证浮点数
     */
    public static Result doubled(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = doubled(text);
        if (!matche) msg = field_name + "应该为浮点数";
        return new Result(matche, msg);
    }

    /**
     * 验证用户名
     */
    public static boolean username(String text) {
        return isNotNull(text) && text.matches(username);
    }

    /**
     * 验证用户名
     */
    public static Result username(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = username(text);
        if (!matche) msg = field_name + "应该为数字、字母、_字符";
        return new Result(matche, msg);
    }

    /**
     * 验证用户名(登陆名)
     */
    public static boolean user_name(String text) {
        return isNotNull(text) && text.matches(user_name);
    }

    /**
     * 验证用户名(登陆名)
     */
    public static Result user_name(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = user_name(text);
        if (!matche) msg = field_name + "应该以字母开头，并且要在4到20位之间";
        return new Result(matche, msg);
    }
    /**
     * 验证用户密码
     */
    public static boolean user_password(String text) {
        return isNotNull(text) && text.matches(user_password);
    }

    /**
     * 验证用户密码
     */
    public static Result user_password(String field_name, String text) {
        boolean matche = false;
        String msg = null;
        matche = user_password(text);
        if (!matche) msg = field_name + "不能小于8位，不能大于30位";
        return new Result(matche, msg);
    }

    /**
     * 验证最大长度
     */
    public static boolean maxlength(String text, int length) {
        // Inclusive: with length 10, up to 10 characters pass.
        return isNotNull(text) && text.length() <= length;
    }

    /**
     * 验证最大长度
     */
    public static Result maxlength(String field_name, String text, int length) {
        boolean matche = false;
        String msg = null;
        matche = maxlength(text, length);
        // The length goes into the message unchanged, so a limit of 10 reads as a maximum of 10
        // characters.
        if (!matche) msg = field_name + "应该是一个最大长度为" + (length) + "字符串";
        return new Result(matche, msg);
    }

    /**
     * 验证最小长度
     */
    public static boolean minlength(String text, int length) {
        // Inclusive: with length 6, at least 6 characters are needed.
        return isNotNull(text) && text.length() >= length;
    }

    /**
     * 验证最小长度
     */
    public static Result minlength(String field_name, String text, int length) {
        boolean matche = false;
        String msg = null;
        matche = minlength(text, length);
        if (!matche) msg = field_name + "应该是一个最小长度为" + (length) + "字符串";
        return new Result(matche, msg);
    }

    /**
     * 验证范围长度
     */
    public static boolean rangelength(String text, int minLength, int maxLength) {
        // Both bounds are inclusive: with (3, 8), lengths 3 to 8 pass.
        return isNotNull(text) && text.length() >= minLength && text.length() <= maxLength;
    }

    /**
     * 验证范围长度
     */
    public static Result rangelength(String field_name, String text, int min, int max) {
        // min and max are passed straight through, so with min above max no text can pass.
        boolean matche = false;
        String msg = null;
        matche = rangelength(text, min, max);
        if (!matche) msg = field_name + "应该是一个长度介于" + min + "和" + max + "之间的字符串";
        return new Result(matche, msg);
    }

    /**
     * 验证最大值
     */
    public static boolean max(String text, long number_max) {
        // Null, empty, decimal or out-of-range text fails. The comparison is strict.
        try {
            // Long.parseLong also accepts a leading + or -, so max("-5", 0) passes. max("9", 10)
            // passes and max("10", 10) fails.
            long content = Long.parseLong(text);
            return isNotNull(text) && content < number_max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 验证最大值
     */
    public static Result max(String field_name, String text, long number_max) {
        boolean matche = false;
        String msg = null;
        matche = max(text, number_max);
        // The message says "less than", which matches the strict comparison.
        if (!matche) msg = field_name + "应该小于" + number_max;
        return new Result(matche, msg);
    }

    /**
     * 验证最小值
     */
    public static boolean min(String text, long number_min) {
        // Null or non-integer text fails. The value must be strictly greater than number_min.
        try {
            // min("11", 10) passes and min("10", 10) fails. Text beyond the long range throws
            // NumberFormatException and fails.
            long content = Long.parseLong(text);
            return isNotNull(text) && content > number_min;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 验证最小值
     */
    public static Result min(String field_name, String text, long number_min) {
        boolean matche = false;
        String msg = null;
        matche = min(text, number_min);
        if (!matche) msg = field_name + "应该大于" + number_min;
        return new Result(matche, msg);
    }

    /**
     * 验证范围
     */
    public static boolean range(String text, long number_min, long number_max) {
        // Non-integer text fails. Both bounds are exclusive: with (0, 10), values 1 to 9 pass.
        try {
            // A value past the long range, such as a 20-digit string, fails here even if the
            // bounds would allow it.
            long content = Long.parseLong(text);
            return isNotNull(text) && content > number_min && content < number_max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 验证范围
     */
    public static Result range(String field_name, String text, long number_min, long number_max) {
        boolean matche = false;
        String msg = null;
        matche = range(text, number_min, number_max);
        if (!matche) msg = field_name + "应该大于" + number_min + "并且小于" + number_max;
        return new Result(matche, msg);
    }

    /**
     * 验证开始字符串
     */
    public static boolean startsWith(String text, String start_with) {
        // start_with must be non-null, because String.startsWith throws NullPointerException for a
        // null prefix.
        return isNotNull(text) && text.startsWith(start_with);
    }

    /**
     * 验证开始字符串
     */
    public static Result startsWith(String field_name, String text, String start_with) {
        boolean matche = false;
        String msg = null;
        matche = startsWith(text, start_with);
        if (!matche) msg = field_name + "应该以" + start_with + "开头";
        return new Result(matche, msg);
    }

    /**
     * 验证结尾字符串
     */
    public static boolean endsWith(String text, String end_with) {
        // end_with must be non-null, because String.endsWith throws NullPointerException for a
        // null suffix.
        return isNotNull(text) && text.endsWith(end_with);
    }

    /**
     * 验证结尾字符串
     */
    public static Result endsWith(String field_name, String text, String end_with) {
        boolean matche = false;
        String msg = null;
        matche = endsWith(text, end_with);
        if (!matche) msg = field_name + "应该以" + end_with + "结尾";
        return new Result(matche, msg);
    }



    /**
     * Unlike familyPhone, a leading 0 is allowed, because number accepts any run of digits:
     * "0123456" passes. The || short-circuits, so length is read only after number has rejected
     * null.
     */
    public static boolean checkPhone(String phone) {
        boolean flag = false;
        // 7 or 8 digits pass; null or any other text fails.
        if (!number(phone) || phone.length() != 7 && phone.length() != 8) {
            return flag;
        }
        return true;
    }

    /**
     * 表单验证结果
     */
    public static class Result {
    /**
     * Set only by the constructor. The Result overloads pass null here when the check passes.
     */
    public String msg = null;
    public boolean match = false;

    public Result(boolean match, String msg) {
        this.match = match;
        this.msg = msg;
    }

    @Override
    public String toString() {
        // A passing check prints as "msg：null，match：true", using full-width punctuation.
        return "msg：" + this.msg + "，match：" + this.match;
    }
}
}
