/*
 * Carries nine score strings between Android components as a Parcelable. writeToParcel and
 * createFromParcel share a fixed field order. The fields are public, so they can also be changed
 * directly after construction.
 */
package com.iflytek.hbipsp.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExperimentScoreBean implements Parcelable {

	/**
	 * Android looks up this field by the name CREATOR to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<ExperimentScoreBean> CREATOR = new Creator<ExperimentScoreBean>() {

		@Override
		public ExperimentScoreBean[] newArray(int size) {
			return new ExperimentScoreBean[size];
		}

		@Override
		public ExperimentScoreBean createFromParcel(Parcel source) {
			// Reads run in the same order that writeToParcel writes: id first, school last. Any
			// mismatch would shift values into the wrong fields without an error.
			String id = source.readString(); 
			String stuAD = source.readString(); 
			String stuKH = source.readString(); 
			String stuName = source.readString(); 
			String sex = source.readString(); 
			String score = source.readString(); 
			String question = source.readString(); 
			String queue = source.readString(); 
			String school = source.readString(); 
			
			return new ExperimentScoreBean(id, stuAD, stuKH, stuName, sex, 
					score, question, queue, school);
		}
	};

	public String getId() {
		return id;
	}

	public String getStuAD() {
		return stuAD;
	}

	public String getStuKH() {
		return stuKH;
	}

	public String getStuName() {
		return stuName;
	}

	public String getSex() {
		return sex;
	}

	public String getScore() {
		return score;
	}

	public String getQuestion() {
		return question;
	}

	public String getQueue() {
		return queue;
	}

	public String getSchool() {
		return school;
	}

	public String id;
	public String stuAD;
	public String stuKH;
	public String stuName;
	public String sex;
	public String score;
	public String question;
	public String queue;
	public String school;
	

	/**
	 * Leaves all nine fields null until they are assigned.
	 */
	public ExperimentScoreBean() {
	}
	
	public ExperimentScoreBean(String id, String stuAD, String stuKH, String stuName, String sex, String score,
			String question, String queue, String school) {
		this.id = id;
		this.stuAD = stuAD;
		this.stuKH = stuKH;
		this.stuName = stuName;
		this.sex = sex;
		this.score = score;
		this.question = question;
		this.queue = queue;
		this.school = school;
	}

	/**
	 * Returns 0 because the parcel holds only strings.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A new field must be written here and read back at the same position in createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(stuAD);
		dest.writeString(stuKH);
		dest.writeString(stuName);
		dest.writeString(sex);
		dest.writeString(score);
		dest.writeString(question);
		dest.writeString(queue);
		dest.writeString(school);
	}

}
