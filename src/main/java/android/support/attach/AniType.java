package android.support.attach;

/**
 * Animation kinds; NORMAL only fades, the rest flip about an axis or slide in from an edge.
 */
public enum AniType {
	/** 纯淡入淡出 */
	NORMAL,
	/** 沿X轴翻转 */
	FLIPX,
	/** 沿Y轴翻转 */
	FLIPY,
	/** 沿Z轴翻转 */
	FLIPZ,
	/** 从左到右 */
	FROMLEFT,
	/** 从右到左 */
	FROMRIGHT,
	/** 从上到下 */
	FROMTOP,
	/** 从下到上 */
	FROMBOTTOM;
}
