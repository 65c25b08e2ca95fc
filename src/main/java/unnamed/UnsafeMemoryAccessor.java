package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }
    
    @Override
    public double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(super.unsafe.getLong(target, offset));
    }
    
    @Override
    public float getFloat(long offset, Object target) {
        return Float.intBitsToFloat(super.unsafe.getInt(target, offset));
    }
    
    @Override
    public void putBoolean(Object target, long offset, boolean value) {
        var res = value ? (byte) 1 : (byte) 0;
        
        if (MemoryUtil.isAligned) {
            MemoryUtil.putByteAligned(target, offset, res);
        }
        else {
            MemoryUtil.putByteUnaligned(target, offset, res);
        }
    }
    
    @Override
    public void putByte(Object target, long offset, byte value) {
        if (MemoryUtil.isAligned) {
            MemoryUtil.putByteAligned(target, offset, value);
        }
        else {
            MemoryUtil.putByteUnaligned(target, offset, value);
        }
    }
    
    @Override
    public void putDouble(Object target, long offset, double value) {
        var longInt = Double.doubleToLongBits(value);
        super.unsafe.putLong(target, offset, longInt);
    }
    
    @Override
    public void putFloat(Object target, long offset, float value) {
        var intValue = Float.floatToIntBits(value);
        super.unsafe.putInt(target, offset, intValue);
    }
    
    @Override
    public boolean getBoolean(long offset, Object target) {
        return MemoryUtil.isAligned ?
                MemoryUtil.getBooleanAligned(offset, target) : MemoryUtil.getBooleanUnaligned(offset, target);
    }
}
