package com.elvetor.maggi.obj;

/**
 * The answer of the chat's image upload (ChatApi.uploadImage).
 */
public class ObjChatImage {
}
