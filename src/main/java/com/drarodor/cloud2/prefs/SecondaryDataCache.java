package com.drarodor.cloud2.prefs;

/** SecondaryStorage's own cache, apart from AppStorage's. */
public class SecondaryDataCache extends DataCache {
}
