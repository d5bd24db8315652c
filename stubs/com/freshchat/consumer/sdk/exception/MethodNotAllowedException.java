// Part of the Freshchat SDK stand-in (see Freshchat.java).
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
}
