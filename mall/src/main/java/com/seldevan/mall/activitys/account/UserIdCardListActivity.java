package com.seldevan.mall.activitys.account;

/** The ID-card list shown after an edit: the member's ID cards, the same list screen as
 * UserIdCardManagerActivity. */
public class UserIdCardListActivity extends UserIdCardManagerActivity {
}
