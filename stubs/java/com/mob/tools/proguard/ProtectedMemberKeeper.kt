package com.mob.tools.proguard

/** Stand-in for MobSDK's marker interface that keeps a class's members from ProGuard. */
interface ProtectedMemberKeeper
