/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.zalvania.user.bean;

public class FollowedPersonBean {
}
