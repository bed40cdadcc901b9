package com.galbelia.core.imageloader;

import unnamed.rv;

public class MyAppGlideModule extends rv {
}
