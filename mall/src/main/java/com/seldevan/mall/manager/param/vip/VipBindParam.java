/*
 * Carries a card-binding request with a card, a security question and its answer, and a bind card.
 * Each field is public and also has a plain getter and setter.
 */
package com.seldevan.mall.manager.param.vip;

import com.seldevan.mall.manager.param.base.BaseParam;

public class VipBindParam extends BaseParam {

	/**
	 * Kept apart from bindCard, so filling one of them leaves the other null.
	 */
	public String card;
	public String answer;
	public String question;
	public String bindCard;
	
	public String getAnswer() {
		return answer;
	}
	
	public String getBindCard() {
		return bindCard;
	}

	public String getCard() {
		return card;
	}

	public String getQuestion() {
		return question;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setBindCard(String bindCard) {
		this.bindCard = bindCard;
	}
	public void setCard(String card) {
		this.card = card;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
	
}
