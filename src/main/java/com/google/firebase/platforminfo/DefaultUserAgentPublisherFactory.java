package com.google.firebase.platforminfo;

final class DefaultUserAgentPublisherFactory implements com.google.firebase.components.ComponentFactory {
    /**
     * One shared instance; every call to create builds a fresh DefaultUserAgentPublisher.
     */
    private static final DefaultUserAgentPublisherFactory a = new DefaultUserAgentPublisherFactory();

    private DefaultUserAgentPublisherFactory() {
    }

    public static com.google.firebase.components.ComponentFactory getInstance() {
        return a;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer container) {
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
