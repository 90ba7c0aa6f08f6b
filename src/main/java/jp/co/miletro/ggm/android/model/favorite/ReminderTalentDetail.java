/*
 * Mutable profile record for one talent or group, made of about fifty plain fields read and
 * written through matching getters and setters. Nearly everything is held as a String, including
 * values such as height, weight and years, so no parsing or range check happens here and unset
 * fields are null. Repeated attributes are spread over numbered fields instead of collections, and
 * the only structured parts are the biography list, the members list and the int sourceKind.
 * Nothing ties the fields to one another, so any mix of set and unset values is possible.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.talent.TalentBiography;
import jp.co.miletro.ggm.android.model.talent.TalentGroupMember;

public class ReminderTalentDetail {
    /**
     * Biography entries live in the list exactly as handed in; the field is null until
     * setBiography is called, so it must not be iterated unchecked.
     */
    private ArrayList<TalentBiography> biography;
    /**
     * Dates, years, height and weight in this class are free text; turning them into numbers is
     * left to callers, who must handle null and non-numeric values.
     */
    private String birthDay;
    private String bloodType ;
    private String bornPlace ;
    private String code ;
    private String color;
    private String constellation ;
    private String debutMotive ;
    private String debutWork ;
    private String debutYear ;
    private String family;
    private String formationYear ;
    /**
     * Five genre slots as separate fields; an empty slot is null, and nothing forces the slots to
     * be filled in order, so readers should skip nulls rather than stop at the first one.
     */
    private String genre1 ;
    private String genre2 ;
    private String genre3 ;
    private String genre4 ;
    private String genre5 ;
    private String groupName;
    private String height;
    private String hobby;
    private String id;
    private String kind ;
    private ArrayList<TalentGroupMember> members;
    /**
     * Free-text membership, kept apart from the members list; nothing here keeps the two in step.
     */
    private String members_text;
    /**
     * Major works and their years sit in four numbered pairs of fields; the class does not check
     * that a work has a year or that a year has a work.
     */
    private String majorWork1;
    private String majorWork2;
    private String majorWork3;
    private String majorWork4;
    private String majorWorkYear1;
    private String majorWorkYear2;
    private String majorWorkYear3;
    private String majorWorkYear4;
    private String memo;
    private String merit;
    private String name;
    private String nameKana;
    private String note;
    private String pet;
    /**
     * purl is held as plain text and not validated here.
     */
    private String purl;
    private String realName;
    /**
     * Three numbered slots for related talents and three for relation types are stored separately;
     * matching slot n of one set with slot n of the other is up to the reader.
     */
    private String relativeTalent1;
    private String relativeTalent2;
    private String relativeTalent3;
    private String relativeType1;
    private String relativeType2;
    private String relativeType3;
    /**
     * sex is free text like the other fields; no fixed set of values is checked.
     */
    private String sex;
    /**
     * The only scalar int field, so it reads 0, not null, when never set.
     */
    private int sourceKind ;
    private String specialSkill;
    private String udt;
    private String weak;
    private String weight;

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * record.
     */
    public ArrayList<TalentBiography> getBiography() {
        return biography;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getBornPlace() {
        return bornPlace;
    }

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDebutMotive() {
        return debutMotive;
    }

    public String getDebutWork() {
        return debutWork;
    }

    public String getDebutYear() {
        return debutYear;
    }

    public String getFamily() {
        return family;
    }

    public String getFormationYear() {
        return formationYear;
    }

    /**
     * Reading every genre takes five separate calls, getGenre1 through getGenre5; there is no
     * indexed accessor.
     */
    public String getGenre1() {
        return genre1;
    }

    public String getGenre2() {
        return genre2;
    }

    public String getGenre3() {
        return genre3;
    }

    public String getGenre4() {
        return genre4;
    }

    public String getGenre5() {
        return genre5;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHeight() {
        return height;
    }

    public String getHobby() {
        return hobby;
    }

    /**
     * Returns the id as stored, null until setId is called.
     */
    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getMajorWork1() {
        return majorWork1;
    }

    public String getMajorWork2() {
        return majorWork2;
    }

    public String getMajorWork3() {
        return majorWork3;
    }

    public String getMajorWork4() {
        return majorWork4;
    }

    public String getMajorWorkYear1() {
        return majorWorkYear1;
    }

    public String getMajorWorkYear2() {
        return majorWorkYear2;
    }

    public String getMajorWorkYear3() {
        return majorWorkYear3;
    }

    public String getMajorWorkYear4() {
        return majorWorkYear4;
    }

    public String getMembers_text() {
        return members_text;
    }

    public String getMemo() {
        return memo;
    }

    public String getMerit() {
        return merit;
    }

    public String getName() {
        return name;
    }

    public String getNameKana() {
        return nameKana;
    }

    public String getNote() {
        return note;
    }

    public String getPet() {
        return pet;
    }

    public String getPurl() {
        return purl;
    }

    public String getRealName() {
        return realName;
    }

    public String getRelativeTalent1() {
        return relativeTalent1;
    }

    public String getRelativeTalent2() {
        return relativeTalent2;
    }

    public String getRelativeTalent3() {
        return relativeTalent3;
    }

    public String getRelativeType1() {
        return relativeType1;
    }

    public String getRelativeType2() {
        return relativeType2;
    }

    public String getRelativeType3() {
        return relativeType3;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Returns 0 for a record whose sourceKind was never set, which callers cannot tell apart from
     * an explicit 0.
     */
    public int getSourceKind() {
        return sourceKind;
    }

    public String getSpecialSkill() {
        return specialSkill;
    }

    public String getUdt() {
        return udt;
    }

    public String getWeak() {
        return weak;
    }

    /**
     * Weight comes back as text; a caller needing a number must parse it and handle failure.
     */
    public String getWeight() {
        return weight;
    }

    /**
     * Stores the reference given rather than a copy; passing null clears the biography.
     */
    public void setBiography(ArrayList<TalentBiography> biography) {
        this.biography = biography;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setBornPlace(String bornPlace) {
        this.bornPlace = bornPlace;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDebutMotive(String debutMotive) {
        this.debutMotive = debutMotive;
    }

    public void setDebutWork(String debutWork) {
        this.debutWork = debutWork;
    }

    public void setDebutYear(String debutYear) {
        this.debutYear = debutYear;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFormationYear(String formationYear) {
        this.formationYear = formationYear;
    }

    /**
     * Setters accept any string, including null or empty, with no trimming or checks.
     */
    public void setGenre1(String genre1) {
        this.genre1 = genre1;
    }

    public void setGenre2(String genre2) {
        this.genre2 = genre2;
    }

    public void setGenre3(String genre3) {
        this.genre3 = genre3;
    }

    public void setGenre4(String genre4) {
        this.genre4 = genre4;
    }

    public void setGenre5(String genre5) {
        this.genre5 = genre5;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    /**
     * id is a String, so comparing two records' ids needs equals rather than ==.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setMajorWork1(String majorWork1) {
        this.majorWork1 = majorWork1;
    }

    public void setMajorWork2(String majorWork2) {
        this.majorWork2 = majorWork2;
    }

    public void setMajorWork3(String majorWork3) {
        this.majorWork3 = majorWork3;
    }

    public void setMajorWork4(String majorWork4) {
        this.majorWork4 = majorWork4;
    }

    public void setMajorWorkYear1(String majorWorkYear1) {
        this.majorWorkYear1 = majorWorkYear1;
    }

    public void setMajorWorkYear2(String majorWorkYear2) {
        this.majorWorkYear2 = majorWorkYear2;
    }

    public void setMajorWorkYear3(String majorWorkYear3) {
        this.majorWorkYear3 = majorWorkYear3;
    }

    public void setMajorWorkYear4(String majorWorkYear4) {
        this.majorWorkYear4 = majorWorkYear4;
    }

    public void setMembers_text(String members_text) {
        this.members_text = members_text;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMerit(String merit) {
        this.merit = merit;
    }

    /**
     * name and nameKana are set separately; nothing keeps them consistent with each other.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNameKana(String nameKana) {
        this.nameKana = nameKana;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPet(String pet) {
        this.pet = pet;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Each relative slot setter writes only its own field; setting a talent does not set the
     * matching type.
     */
    public void setRelativeTalent1(String relativeTalent1) {
        this.relativeTalent1 = relativeTalent1;
    }

    public void setRelativeTalent2(String relativeTalent2) {
        this.relativeTalent2 = relativeTalent2;
    }

    public void setRelativeTalent3(String relativeTalent3) {
        this.relativeTalent3 = relativeTalent3;
    }

    public void setRelativeType1(String relativeType1) {
        this.relativeType1 = relativeType1;
    }

    public void setRelativeType2(String relativeType2) {
        this.relativeType2 = relativeType2;
    }

    public void setRelativeType3(String relativeType3) {
        this.relativeType3 = relativeType3;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Any int is accepted; no set of allowed values is enforced here.
     */
    public void setSourceKind(int sourceKind) {
        this.sourceKind = sourceKind;
    }

    public void setSpecialSkill(String specialSkill) {
        this.specialSkill = specialSkill;
    }

    /**
     * Stored as given; this class does not interpret udt.
     */
    public void setUdt(String udt) {
        this.udt = udt;
    }

    public void setWeak(String weak) {
        this.weak = weak;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
