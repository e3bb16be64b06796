package com.elvetor.maggi.obj;

/**
 * Part of the chat's auth answer (AuthObj); the app reads none of its fields.
 */
public class GoogleObj {
}
