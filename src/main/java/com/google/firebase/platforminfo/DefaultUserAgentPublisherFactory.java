/*
 * Supplies a single shared ComponentFactory that builds DefaultUserAgentPublisher. It takes the
 * container's set of LibraryVersion entries and the process-wide GlobalLibraryVersionRegistrar.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class DefaultUserAgentPublisherFactory implements ComponentFactory {
    /**
     * One shared instance; every call to create builds a fresh DefaultUserAgentPublisher.
     */
    private static final DefaultUserAgentPublisherFactory INSTANCE = new DefaultUserAgentPublisherFactory();

    /**
     * The constructor is private, so getInstance returns the only instance.
     */
    private DefaultUserAgentPublisherFactory() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        // The container's set is handed over here, and the registrar is passed as the live
        // singleton.
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
