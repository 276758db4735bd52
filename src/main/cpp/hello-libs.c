/* The native library MyApp loads with System.loadLibrary("hello-libs"); no Java code declares a
 * native method, so it only has to load. Built by the Maven build for the machine's own CPU. */
int hello_libs_loaded(void) { return 1; }
