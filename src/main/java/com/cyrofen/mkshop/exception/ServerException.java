/*
 * Unchecked exception that carries a server error code along with its message, and getCode returns
 * the code as given.
 */
package com.cyrofen.mkshop.exception;

/**
 * 服务器返回的非"0"错误码
 */
public class ServerException extends RuntimeException {
    private String code;

    public ServerException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
