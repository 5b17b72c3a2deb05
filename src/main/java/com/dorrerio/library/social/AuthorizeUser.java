/*
 * Plain mutable holder for six string profile fields of a user, each with its own getter and
 * setter, plus a toString that prints all six.
 */
package com.dorrerio.library.social;

public class AuthorizeUser {
    /**
     * Every field starts null and stays so until its setter runs; setters store whatever they
     * receive, including null or empty text, without checks.
     */
    private String username;
    private String nickname;
    private String sex;
    private String nativePlace;
    private String headimgurl;
    private String plat_form;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlat_form() {
        return plat_form;
    }

    public String getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlat_form(String plat_form) {
        this.plat_form = plat_form;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // A null field is concatenated as the text null inside the quotes, so an unset username
        // prints as username='null' rather than as an empty value.
        return "AuthorizeUser{" +
                "username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", nativePlace='" + nativePlace + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", plat_form='" + plat_form + '\'' +
                '}';
    }
}
