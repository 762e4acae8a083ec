package com.telsalia.base.network;

/**
 * Endpoints of the chat service.
 */
public class ChatApi {
    public static final String THREE_SIGN = "http://union.example/api/login/threeSign";
}
