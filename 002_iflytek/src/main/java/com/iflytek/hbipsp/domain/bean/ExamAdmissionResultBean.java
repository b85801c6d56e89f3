/*
 * Carries thirteen admission-result strings between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same order
 * into the full constructor. The fields are private with getters only, so after construction the
 * values can only come from that constructor or a parcel.
 */
package com.iflytek.hbipsp.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamAdmissionResultBean implements Parcelable {

	/**
	 * Android finds this static field by the name CREATOR when it rebuilds the object, so it must
	 * stay public, static and named exactly so.
	 */
	public static final Parcelable.Creator<ExamAdmissionResultBean> CREATOR = new Creator<ExamAdmissionResultBean>() {

		@Override
		public ExamAdmissionResultBean[] newArray(int size) {
			return new ExamAdmissionResultBean[size];
		}

		@Override
		public ExamAdmissionResultBean createFromParcel(Parcel source) {
			// The reads must follow writeToParcel's order exactly. Swapping two lines, for example
			// school and enroll, would silently exchange their values, because every field is a
			// String and nothing checks the order.
			String name = source.readString();
			String id = source.readString();
			String gender = source.readString();
			String learned = source.readString();
			String rank = source.readString();
			String school = source.readString();
			String enroll = source.readString();
			String logger = source.readString();
			String wish1 = source.readString();
			String wish2 = source.readString();
			String wish3 = source.readString();
			String wish4 = source.readString();
			String wish5 = source.readString();
			
			// The arguments are passed in constructor order, which matches the read order above.
			return new ExamAdmissionResultBean(name, id, gender, learned, rank, school, enroll, logger, wish1, wish2, wish3, wish4, wish5);
		}
	};

	private String name;
	private String id;
	private String gender;
	private String learned;
	private String rank;
	private String school;
	private String enroll;
	private String logger;
	private String wish1;
	private String wish2;
	private String wish3;
	private String wish4;
	private String wish5;
	
	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getGender() {
		return gender;
	}

	public String getLearned() {
		return learned;
	}

	public String getRank() {
		return rank;
	}

	public String getSchool() {
		return school;
	}

	public String getEnroll() {
		return enroll;
	}

	public String getLogger() {
		return logger;
	}

	public String getWish1() {
		return wish1;
	}

	public String getWish2() {
		return wish2;
	}

	public String getWish3() {
		return wish3;
	}

	public String getWish4() {
		return wish4;
	}

	public String getWish5() {
		return wish5;
	}
	

	/**
	 * Leaves every field null; only the full constructor or a parcel fills them.
	 */
	public ExamAdmissionResultBean() {
	}
	
	public ExamAdmissionResultBean(String name, String id, String gender, String learned, String rank, String school,
			String enroll, String logger, String wish1, String wish2, String wish3, String wish4, String wish5) {
		this.name = name;
		this.id = id;
		this.gender = gender;
		this.learned = learned;
		this.rank = rank;
		this.school = school;
		this.enroll = enroll;
		this.logger = logger;
		this.wish1 = wish1;
		this.wish2 = wish2;
		this.wish3 = wish3;
		this.wish4 = wish4;
		this.wish5 = wish5;
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors are involved.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Adding a field needs a matching write here, a read at the same position in createFromParcel,
	 * and a constructor argument; otherwise every later field shifts by one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(id);
		dest.writeString(gender);
		dest.writeString(learned);
		dest.writeString(rank);
		dest.writeString(school);
		dest.writeString(enroll);
		dest.writeString(logger);
		dest.writeString(wish1);
		dest.writeString(wish2);
		dest.writeString(wish3);
		dest.writeString(wish4);
		dest.writeString(wish5);
	}

}
