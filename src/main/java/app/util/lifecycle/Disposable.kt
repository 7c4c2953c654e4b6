package app.util.lifecycle

/** Something holding a registration or resource that [dispose] releases. */
interface Disposable : app.util.Disposable
