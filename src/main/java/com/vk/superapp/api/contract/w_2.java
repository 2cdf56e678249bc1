package com.vk.superapp.api.contract;

/**
 * R8 group of API calls that SuperappApiRegistry builds once and keeps; nothing in the program calls
 * a member of it, so it holds nothing.
 */
public final class w_2 {
}
