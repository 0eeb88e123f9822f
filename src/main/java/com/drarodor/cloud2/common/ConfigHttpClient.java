package com.drarodor.cloud2.common;

/** The one HTTP client under another name. */
public class ConfigHttpClient extends HttpRequester {
}
