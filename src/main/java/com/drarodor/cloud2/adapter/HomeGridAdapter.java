package com.drarodor.cloud2.adapter;

/** The area home's grid adapter; JyzdAreaHomeActivity only declares a field of this type. */
public class HomeGridAdapter {
}
