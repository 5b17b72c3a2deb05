/*
 * Pairs one page of invited users, wrapped in the library's PageListEntity, with an
 * InviteGiftsTotalEntity summary; both are stored by reference and stay null until set.
 */
package com.dorrerio.agate.entities;

import com.leo.afbaselibrary.nets.entities.PageListEntity;

public class InviteDataEnity {

    private PageListEntity<InviteUserEntity> users;
    private InviteGiftsTotalEntity total;

    public PageListEntity<InviteUserEntity> getUsers() {
        return users;
    }

    public InviteGiftsTotalEntity getTotal() {
        return total;
    }

    public void setUsers(PageListEntity<InviteUserEntity> users) {
        this.users = users;
    }

    public void setTotal(InviteGiftsTotalEntity total) {
        this.total = total;
    }
}
