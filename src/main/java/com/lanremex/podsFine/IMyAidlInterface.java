/*
 * Declares a Binder interface that has no methods of its own beyond asBinder. Stub is the service
 * side: its constructor registers it under DESCRIPTOR, so in the same process asInterface returns
 * the object itself, and for a remote binder it wraps it in a Proxy. onTransact answers only the
 * interface-descriptor query and passes every other code to Binder. A single default
 * implementation can be stored once in a static field shared by all proxies.
 */
package com.lanremex.podsFine;

public interface IMyAidlInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IMyAidlInterface {
        /**
         * Both ends must use the same descriptor; queryLocalInterface and the
         * INTERFACE_TRANSACTION reply both depend on it.
         */
        private static final String DESCRIPTOR = "com.lanremex.podsFine.IMyAidlInterface";

        public Stub() {
            // Registers this object for DESCRIPTOR, which is what lets queryLocalInterface return
            // it directly when client and service are in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 将服务端的Binder对象，转换为客户的所需的AIDL接口类型对象
         */
        public static IMyAidlInterface asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMyAidlInterface))) {
                return ((IMyAidlInterface) iin);
            }
            // The binder is not a local object of this interface, so calls must go across the
            // Binder connection through a Proxy.
            return new Proxy(obj);
        }

        /**
         * 返回Binder对象
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Reports the descriptor so the other side can check which interface it is talking
                // to.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMyAidlInterface {
            /**
             * Static, so the value is shared by every Proxy and set at most once through
             * setDefaultImpl.
             */
            public static IMyAidlInterface sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }

        /**
         * A second call after a non-null value was stored throws IllegalStateException; passing
         * null stores nothing and returns false, so a later call can still succeed.
         */
        public static boolean setDefaultImpl(IMyAidlInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMyAidlInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Fallback implementation with no binder behind it: asBinder returns null.
     */
    public static class Default implements IMyAidlInterface {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
