/*
 * Stand-in for libopenal.so, the audio library that the streaming library needs loaded first. The
 * Java side calls nothing in it; it only has to load.
 */
int openal_stand_in_loaded(void) {
    return 1;
}
