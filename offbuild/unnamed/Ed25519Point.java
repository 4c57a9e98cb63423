/*
 * Builds Ed25519 constants and tables of base-point multiples once, at class load, using
 * BigInteger arithmetic modulo 2^255 − 19. The static block derives d, 2d and a square root of −1,
 * recovers the base point from y = 4/5, and then calls addPoints on affine (x, y) pairs held in
 * PropertyDelegate.first and .second. Each table entry goes through toPrecomp, and each value
 * through toLittleEndian32, before FieldElements.fromBytes. addPoints and toPrecomp read
 * fieldPrime, curveConstantD and curveConstantD2, so those are assigned before any table is built.
 */
package unnamed;

import java.math.BigInteger;

public abstract class Ed25519Point {
    public static final PrecomputedPoint basePointTable[];
    public static final BigInteger curveConstantD;
    public static final BigInteger curveConstantD2;
    public static final long[] dLimbs;
    public static final BigInteger fieldPrime;
    public static final PrecomputedPoint[][] precomputedTable;
    public static final long[] sqrtMinusOneLimbs;
    public static final long[] twoDLimbs;

    /**
     * Adds two affine points with the a = −1 twisted Edwards law: x3 = (x1·y2 + x2·y1)/(1 +
     * d·x1x2y1y2) and y3 = (y1·y2 + x1·x2)/(1 − d·x1x2y1y2). Both denominators share one reduced
     * product. modInverse throws ArithmeticException on a zero denominator. Passing the same point
     * twice doubles it.
     */
    public static PropertyDelegate addPoints(PropertyDelegate p1, PropertyDelegate p2) {
        PropertyDelegate result = new PropertyDelegate();
        BigInteger xOut_numerator = ((BigInteger) p1.first).multiply((BigInteger) p2.first).multiply((BigInteger) p1.second).multiply((BigInteger) p2.second);
        BigInteger dtxtxtytyout = curveConstantD.multiply(xOut_numerator).mod(fieldPrime);
        BigInteger xOut_distorted = ((BigInteger) p1.first).multiply((BigInteger) p2.second).add(((BigInteger) p2.first).multiply((BigInteger) p1.second));
        result.first = xOut_distorted.multiply(BigInteger.ONE.add(dtxtxtytyout).modInverse(fieldPrime)).mod(fieldPrime);
        BigInteger yOut_numerator = ((BigInteger) p1.second).multiply((BigInteger) p2.second).add(((BigInteger) p1.first).multiply((BigInteger) p2.first));
        result.second = yOut_numerator.multiply(BigInteger.ONE.subtract(dtxtxtytyout).modInverse(fieldPrime)).mod(fieldPrime);
        return result;
    }

    /**
     * Stores a point as (y + x, y − x, 2d·x·y), each reduced into [0, p). BigInteger.mod never
     * returns a negative, so y − x with y < x wraps to p + y − x.
     */
    public static PrecomputedPoint toPrecomp(PropertyDelegate point) {
        BigInteger yPlusX_bi = ((BigInteger) point.second).add((BigInteger) point.first).mod(fieldPrime);
        long[] yPlusX = FieldElements.fromBytes(toLittleEndian32(yPlusX_bi));

        BigInteger yMinusX_bi = ((BigInteger) point.second).subtract((BigInteger) point.first).mod(fieldPrime);
        long[] yMinusX = FieldElements.fromBytes(toLittleEndian32(yMinusX_bi));

        BigInteger xy2d_bi = curveConstantD2.multiply((BigInteger) point.first).multiply((BigInteger) point.second).mod(fieldPrime);
        long[] xy2d = FieldElements.fromBytes(toLittleEndian32(xy2d_bi));

        return new PrecomputedPoint(yPlusX, yMinusX, xy2d);
    }

    /**
     * Right-aligns the big-endian bytes in 32 bytes, then reverses them to little-endian. The
     * value must be non-negative and below 2^255, so that toByteArray yields at most 32 bytes; a
     * longer array makes arraycopy throw.
     */
    public static byte[] toLittleEndian32(BigInteger value) {
        byte[] result = new byte[32];
        byte[] bytes = value.toByteArray();
        System.arraycopy(bytes, 0, result, 32 - bytes.length, bytes.length);
        for (int i = 0; i < 16; i++) {
            byte temp = result[i];
            result[i] = result[31 - i];
            result[31 - i] = temp;
        }
        return result;
    }

    static {
        BigInteger prime = BigInteger.valueOf(2L).pow(255).subtract(BigInteger.valueOf(19L));
        fieldPrime = prime;
        curveConstantD = BigInteger.valueOf(-121665L).multiply(BigInteger.valueOf(121666L).modInverse(prime)).mod(prime);
        BigInteger twoD = BigInteger.valueOf(2L).multiply(curveConstantD).mod(prime);
        curveConstantD2 = twoD;
        // 2^((p − 1)/4) squares to 2^((p − 1)/2), which is −1, because 2 is a non-residue for p ≡
        // 5 mod 8.
        BigInteger sqrtMinusOne = BigInteger.valueOf(2L).modPow(prime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(4L)), prime);
        PropertyDelegate base = new PropertyDelegate();

        // Base point: y = 4/5, x recovered from the curve equation
        BigInteger y = BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modInverse(fieldPrime)).mod(fieldPrime);
        base.second = y;
        BigInteger u = y.pow(2).subtract(BigInteger.ONE);
        BigInteger v = curveConstantD.multiply(y.pow(2)).add(BigInteger.ONE);
        BigInteger xx = u.multiply(v.modInverse(fieldPrime));
        // xx^((p + 3)/8) is one candidate root; if its square differs from xx, multiplying by √−1
        // gives the other.
        BigInteger x = xx.modPow(fieldPrime.add(BigInteger.valueOf(3L)).divide(BigInteger.valueOf(8L)), fieldPrime);
        if (!x.pow(2).subtract(xx).mod(fieldPrime).equals(BigInteger.ZERO)) {
            x = x.multiply(sqrtMinusOne).mod(fieldPrime);
        }
        // Keeps the even root, replacing an odd x by p − x.
        base.first = x.testBit(0) ? fieldPrime.subtract(x) : x;

        dLimbs = FieldElements.fromBytes(toLittleEndian32(curveConstantD));
        twoDLimbs = FieldElements.fromBytes(toLittleEndian32(twoD));
        sqrtMinusOneLimbs = FieldElements.fromBytes(toLittleEndian32(sqrtMinusOne));

        // Row i holds (j + 1)·256^i·B: p walks p2, 2·p2 … 8·p2, then eight doublings scale p2 by
        // 256, so [1][2] is 3·256·B.
        precomputedTable = new PrecomputedPoint[32][8];
        PropertyDelegate p2 = base;
        for (int i = 0; i < 32; i++) {
            PropertyDelegate p = p2;
            for (int j = 0; j < 8; j++) {
                precomputedTable[i][j] = toPrecomp(p);
                p = addPoints(p, p2);
            }
            for (int k = 0; k < 8; k++) {
                p2 = addPoints(p2, p2);
            }
        }

        // Adding 2B each step fills B, 3B, 5B … 15B.
        PropertyDelegate b1 = base;
        PropertyDelegate b2 = addPoints(b1, b1);
        basePointTable = new PrecomputedPoint[8];
        for (int i = 0; i < 8; i++) {
            basePointTable[i] = toPrecomp(b1);
            b1 = addPoints(b1, b2);
        }
    }
}
