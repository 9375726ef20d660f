/*
 * Animates a view with a 3D camera: rotations about X, Y and Z, a skew and a translation, all
 * centered on a pivot. The chained setters only store values, so they must be called before the
 * animation starts; initialize then creates the camera and turns the center fractions into pixels,
 * and applyTransformation rebuilds the matrix from them on every frame.
 */
package android.support.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation{
	/**
	 * Angles in degrees run from each from value to its to value; center is a fraction of the view
	 * size, 0.5 being the middle.
	 */
	private float fromX =0.0f,toX =0.0f,
			fromY =0.0f,toY =0.0f,
			fromZ =0.0f,toZ =0.0f,
			centerX =0.5f,centerY =0.5f,
			tsX =0.0f,tsY =0.0f,tsZ =0.0f,
			skewX =0.0f,skewY =0.0f;
	// The pivot in pixels, worked out from the fractions at each initialize.
	private float pivotX, pivotY;
	private Camera camera;
	private Matrix matrix;
	private boolean reverse=false,goback=false;

	@Override
	public void initialize(int width,int height,int parentWidth,int parentHeight){
		super.initialize(width,height,parentWidth,parentHeight);
		camera=new Camera();
		pivotX =width* centerX;
		pivotY =height* centerY;
	}

	public FlipAnimation center(float x,float y){
		centerX=x;
		centerY=y;
		return this;
	}

	public FlipAnimation flipX(float fromX,float toX){
		this.fromX=fromX;
		this.toX=toX;
		return this;
	}

	public FlipAnimation flipY(float fromY,float toY){
		this.fromY=fromY;
		this.toY=toY;
		return this;
	}

	public FlipAnimation flipZ(float fromZ,float toZ){
		this.fromZ=fromZ;
		this.toZ=toZ;
		return this;
	}

	public FlipAnimation skew(float skewX,float skewY){
		this.skewX=skewX;
		this.skewY=skewY;
		return this;
	}

	public FlipAnimation translate(float tsX,float tsY,float tsZ,boolean goback,boolean reverse){
		this.tsX=tsX;
		this.tsY=tsY;
		this.tsZ=tsZ;
		this.reverse=reverse;
		this.goback=goback;
		return this;
	}

	/**
	 * These shorter overloads keep the current goback and reverse flags.
	 */
	public FlipAnimation translate(float tsX,float tsY,float tsZ,boolean goback){
		return translate(tsX,tsY,tsZ,goback,reverse);
	}

	public FlipAnimation translate(float tsX,float tsY,float tsZ){
		return translate(tsX,tsY,tsZ,goback);
	}

	@Override
	protected void applyTransformation(float mul,Transformation trans){

		// Linear interpolation by progress: fromY 0 and toY 180 at mul 0.5 give 90 degrees.
		final float degress_x =fromX +((toX - fromX)* mul);
		final float degress_y =fromY +((toY - fromY)* mul);
		final float degress_z =fromZ +((toZ - fromZ)* mul);

		final float skew_x =skewX *mul;
		final float skew_y =skewY *mul;

		matrix=trans.getMatrix();
		camera.save();
		// Progress is reshaped after the angles and skew are computed, so reverse and goback
		// change only the translation. goback makes a tent: mul 0.25 gives 0.5, 0.5 gives 1 and 1
		// gives 0, so the view moves out and comes back.
		if(reverse)mul=1-mul;
		if(goback)mul=1-Math.abs(mul*2-1);
		camera.translate(tsX*mul,tsY*mul,tsZ*mul);
		camera.rotateX(degress_x);
		camera.rotateY(degress_y);
		camera.rotateZ(degress_z);
		camera.getMatrix(matrix);
		camera.restore();

		matrix.preSkew(skew_x,skew_y);
		// Shifting by minus the pivot before and plus the pivot after makes the camera transform
		// act around the pivot, not the view's top-left corner.
		matrix.preTranslate(-pivotX,-pivotY);
		matrix.postTranslate(pivotX,pivotY);
	}

}
