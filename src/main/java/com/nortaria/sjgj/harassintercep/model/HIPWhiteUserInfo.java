package com.nortaria.sjgj.harassintercep.model;

/**
 * Marker subclass that types white-list entries apart from black-list ones.
 */
public class HIPWhiteUserInfo extends HIPCommonUserInfo {
}
