package com.nortaria.sjgj.harassintercep.model;

/**
 * Marker subclass that types black-list entries apart from white-list ones.
 */
public class HIPBlackUserInfo extends HIPCommonUserInfo {
}
