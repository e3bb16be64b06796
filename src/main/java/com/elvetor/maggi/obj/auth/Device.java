package com.elvetor.maggi.obj.auth;

/**
 * Part of the Huawei auth answer (AuthHuawei); the app reads none of its fields.
 */
public class Device {
}
