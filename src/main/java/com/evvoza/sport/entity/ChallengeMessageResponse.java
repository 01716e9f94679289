package com.evvoza.sport.entity;

/**
 * One challenge invitation of challenge/getMsg; no caller reads a member of it.
 */
public class ChallengeMessageResponse {
}
