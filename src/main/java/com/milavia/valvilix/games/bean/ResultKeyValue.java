package com.milavia.valvilix.games.bean;

/**
 * A chosen (bet key, value) pair. It is the key/value pair of FSCSelect; the selection flag is
 * not used here.
 */
public class ResultKeyValue extends FSCSelect {
}
