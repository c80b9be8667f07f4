package com.qihoo.security.services;
parcelable ScanProgress;
