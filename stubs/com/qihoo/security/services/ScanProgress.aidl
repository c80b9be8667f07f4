// Stand-in for the outside antivirus engine's parcelable ScanProgress, as IScanCallback passes it.
package com.qihoo.security.services;
parcelable ScanProgress;
