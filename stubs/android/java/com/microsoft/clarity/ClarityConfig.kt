// Stand-in for the Microsoft Clarity SDK, which no registry serves here: only the members the app
// calls (SplashActivity), doing nothing. Kotlin, because the app passes projectId as a named argument.
package com.microsoft.clarity

class ClarityConfig(val projectId: String)
