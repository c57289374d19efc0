/*
 * Declares an empty public class in the http package, with no members.
 */
package com.rentato.qianbaobusinessnew.http;

public class HttpUrl {
}
