/*
 * Class with no members, so it sends no requests.
 */
package com.seldevan.mall.manager.api;

public class CommentAPI {

}
