// Stand-in for the VK SDK: the permission scopes the share card names.
package com.vk.api.sdk.auth;

public enum VKScope {
    WALL,
    PHOTOS
}
