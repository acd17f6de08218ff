package com.raltaza.belediyem.classmanager;

/**
 * The answer to one poll: its id and one "1" or "0" per choice. Fields stay null until set.
 */
public class PollObject {
	private String id, a_1, a_2, a_3, a_4, a_5, a_6;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getA_1() {
		return a_1;
	}

	public void setA_1(String a_1) {
		this.a_1 = a_1;
	}

	public String getA_2() {
		return a_2;
	}

	public void setA_2(String a_2) {
		this.a_2 = a_2;
	}

	public String getA_3() {
		return a_3;
	}

	public void setA_3(String a_3) {
		this.a_3 = a_3;
	}

	public String getA_4() {
		return a_4;
	}

	public void setA_4(String a_4) {
		this.a_4 = a_4;
	}

	public String getA_5() {
		return a_5;
	}

	public void setA_5(String a_5) {
		this.a_5 = a_5;
	}

	public String getA_6() {
		return a_6;
	}

	public void setA_6(String a_6) {
		this.a_6 = a_6;
	}
}
