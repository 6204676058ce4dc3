/*
 * Carries one PortalAccount reference, stored as given at construction and returned unchanged by
 * getRepository.
 */
package com.mivavel.yakkatv.event;

import com.mivavel.yakkatv.databases.dao.PortalAccount;

public class DatabaseEvent {

    private PortalAccount repository;

    public PortalAccount getRepository() {
        return repository;
    }

    public DatabaseEvent(PortalAccount repository) {
        this.repository = repository;
    }
}
