// Stand-in for firebase-auth (com.google.firebase.auth), which no registry serves here.
// No user is ever signed in to Firebase in the stand-in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class GetTokenResult(val token: String?)

abstract class FirebaseUser {
    abstract fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult>
}

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? get() = null

    /** Nobody is signed in to the stand-in, so signing out changes nothing. */
    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

open class FirebaseAuthException(val errorCode: String, message: String) : RuntimeException(message)

class FirebaseAuthRecentLoginRequiredException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

