// Small working replacement for the Freshchat SDK (not served): an in-memory store stands for its service.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
}
