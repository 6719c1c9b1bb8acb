/*
 * Holds a username, a password and a remember-account flag as one immutable value.
 */
package com.selrarel.bestbikingroads.session.model

data class LoginParameters(
    val username: String,
    val password: String,
    val rememberAccount: Boolean
)
