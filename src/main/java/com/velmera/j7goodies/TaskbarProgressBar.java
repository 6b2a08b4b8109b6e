/*
 * Wraps a native taskbar progress bar reached through a long handle, passing the handle and this
 * object to Bridge on every get and set. Each call first checks that the handle is nonzero, so
 * after release the getters return 0 or NONE and the setters do nothing. release, reached from
 * finalize, zeroes the handle and deletes the native object only when ownsHandle is set. Progress
 * states cross the bridge as the int codes 0x0, 0x1, 0x2, 0x4 and 0x8.
 */
package com.velmera.j7goodies;

public class TaskbarProgressBar {
    
    /**
     * native
     */
    TaskbarProgressBar(long nativeTBBHandle, boolean ownsHandle){
        this.nativeHandle = nativeTBBHandle;
    }
    
    /**
     * Освобождает native-ресурсы
     */
    @Override
    protected void finalize() throws Throwable{
        super.finalize();
        // Runs after super.finalize(); release checks and then zeroes the handle, so calling it
        // again does nothing.
        release();
    }
    
    /**
     * Очищает native-код
     */
    private synchronized void release(){
        if(nativeHandle != 0){
           // ownsHandle is cleared before the delete call so the native object is deleted at most
           // once; the method is synchronized, so two threads cannot both reach the delete.
           if(ownsHandle){
               ownsHandle = false;
               Bridge.delete_TaskbarProgressBar(nativeHandle);
           }
           // Zeroed whether or not the handle was owned, which turns every later getter and setter
           // into a no-op.
           nativeHandle = 0;
        }
    }
    
    /**
     * 
     * @return максимальное значение
     */
    public long getMaximum(){
        if(nativeHandle != 0)  
            return Bridge.TaskbarProgressBar_maximum(nativeHandle, this);
        else
            return 0;
    }
    
    /**
     * 
     * @return минимальное значение
     */
    public long getMinimum(){
        if(nativeHandle != 0)
            return Bridge.TaskbarProgressBar_minimum(nativeHandle, this);
        else
            return 0;
    }
    
    /**
     * 
     * @return текущее значение
     */
    public long getValue(){
        if(nativeHandle != 0)
            return Bridge.TaskbarProgressBar_value(nativeHandle, this);
        else
            return 0;
    }
    
    /**
     * 
     * @return pg state
     */
    public ProgressState getProgressState(){

        if(nativeHandle != 0){
            int state;
            // Each listed code maps to one state, e.g. 0x4 yields ERROR; any code not listed falls
            // back to NONE.
            switch(state = Bridge.TaskbarProgressBar_state(nativeHandle, this)){
                case 0x0:
                    return ProgressState.NONE;
                case 0x1: return ProgressState.INDETERMINATE;
                case 0x2: return ProgressState.NORMAL;
                case 0x4: return ProgressState.ERROR;
                case 0x8: return ProgressState.PAUSED;
                default: return ProgressState.NONE;
                    
            }
        }else
            return ProgressState.NONE;
    }
    
    /**
     * Установка состояния отображения
     */
    public void setProgressState(ProgressState state){
        if(nativeHandle != 0){
            int pgState;
            // This is the inverse of the mapping in getProgressState, e.g. PAUSED sends 0x8 and
            // ERROR sends 0x4.
            switch(state){
                case NONE: pgState = 0x0; break;
                case INDETERMINATE: pgState = 0x1; break;
                case NORMAL: pgState = 0x2; break;
                case PAUSED: pgState = 0x8; break;
                case ERROR: pgState = 0x4; break;
                default: pgState = 0x0; 
            }
            Bridge.TaskbarProgressBar_setState(nativeHandle, this, pgState);
        }
    }
    
    /**
     * Установка максимального значения
     */
    public void setMaximum(long max){
        if(nativeHandle != 0){
            Bridge.TaskbarProgressBar_setMaximum(nativeHandle, this, max);
        }
    }
    
    /**
     * Установка минимального значения
     */
    public void setMinimum(long min){
        if(nativeHandle != 0){
            Bridge.TaskbarProgressBar_setMinimum(nativeHandle, this, min);
        }
    }
    
    /**
     * Установка текущего значения
     */
    public void setValue(long value){
        if(nativeHandle != 0){
            Bridge.TaskbarProgressBar_setValue(nativeHandle, this, value);
        }
    }
    
    /**
     * Shows no progress any more
     */
    public void reset(){
        // The value is cleared before the state; on a released handle both calls do nothing.
        setValue(0);
        setProgressState(ProgressState.NONE);
    }
    
    // fields
    
    /** native handle of the progress bar */
    private long nativeHandle;
    /** whether this object owns the native handle */
    private boolean ownsHandle = false;

    
}
