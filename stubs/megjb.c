/*
 * Stand-in for the China Mobile SDK's native library megjb, which CmgameApplication loads at
 * process start. The stand-in SDK needs no native code, so the library is empty.
 */
