package com.veltelix.util;

/**
 * The game role that logged in or pays.
 */
public class Role {
	private String userId;

	public Role(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
