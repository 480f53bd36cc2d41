package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x FacebookRequestError, the error a Response may carry (the
 * stand-in's Response never does).
 */
public interface FacebookRequestError {
    String getErrorMessage();
}
