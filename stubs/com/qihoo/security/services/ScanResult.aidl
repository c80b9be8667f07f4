// Stand-in for the outside antivirus engine's parcelable ScanResult, as IScanCallback passes it.
package com.qihoo.security.services;
parcelable ScanResult;
