/*
 * Groups an AboutUsEnity object with a list of NormalOptionEntity entries. Both stay null until
 * their setters run, because no constructor sets them.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class ServiceCenterEntity {
    private AboutUsEnity aboutUs;
    private List<NormalOptionEntity> questiones;

    public AboutUsEnity getAboutUs() {
        return aboutUs;
    }

    public List<NormalOptionEntity> getQuestiones() {
        return questiones;
    }

    public void setAboutUs(AboutUsEnity aboutUs) {
        this.aboutUs = aboutUs;
    }

    public void setQuestiones(List<NormalOptionEntity> questiones) {
        this.questiones = questiones;
    }
}
