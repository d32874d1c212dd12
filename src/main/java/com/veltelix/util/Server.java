package com.veltelix.util;

/**
 * The game server that the role plays on. The telecom channel reads nothing from it.
 */
public class Server {
}
