/*
 * A key and value string pair, both required: the constructor throws c.a.a.a.c_2 with the two
 * flags in its text, so build() fails unless setKey and setValue both ran. parseField fills a
 * builder from tags 1 and 2, while b() and a() always cover both fields, key first.
 */
package com.qihoo.nettraffic.message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class PairMessage extends c.a.a.a.a_2 {
	
	private PairMessage(Builder2 builder) {
	      if (!builder.hasKey || !builder.hasValue)
	        throw new c.a.a.a.c_2("Not all required fields were included (false = not included in message), " + " code:" +
	          builder.hasKey +" num:"+ 
	          builder.hasValue);
	      this.key = builder.key;
	      this.value = builder.value;
	};
	
	public static Builder2 newBuilder() {
		    return new Builder2();
	}
	
	/**
	 * Starts at true and turns false only in default, so any tag other than 1 or 2 ends a caller's
	 * loop; a repeated tag 1 or 2 overwrites the earlier string.
	 */
	static boolean parseField(c.a.a.a.a.a_2 _input_, 
			Builder2 builder, 
	        int _next_tag_ ) throws IOException {
			boolean _matched_ = true;
	    switch (_next_tag_) {
	      
	      case 1: {
	          String key = _input_.b(_next_tag_) ;
	          	builder.setKey(key);
	          	break;
	      }
	      
	      case 2: {
	          String value = _input_.b(_next_tag_) ;
	          	builder.setValue(value);
	          	break;
	      }
	      
	      default:
	    	  _matched_ = false;
	    }
	    return _matched_;
	}
	
	@Override
	public final int b() {
	      int _size_ = 0;
	      _size_ += c.a.a.a.b_2.a(1, key);
	      _size_ += c.a.a.a.b_2.a(2, value);
	      _size_ += computeExtraSize();
	      return _size_;
	}
	
	@Override
	public final void a(c.a.a.a.c.a_2 _output_)
			throws UnsupportedEncodingException {
		_output_.a(1, key);
		_output_.a(2, value);
		
	}
	
	private int computeExtraSize() {
	    int _size_ = 0;
	    return _size_;
	}

	public final String key;
	public final String value;
	//only "key" and "value" are required
	public static class Builder2 {
		private Builder2() {
		};
		private String key ;
	    private String value ;
	    /**
	     * The flags record that a setter ran, even with a null argument, and they are what the
	     * constructor checks.
	     */
	    private boolean hasKey = false;
	    private boolean hasValue = false;
		
	    public PairMessage build() {
			return new PairMessage(this);
		}
	    public Builder2 setKey(String key) {
	        this.key = key;
	        this.hasKey = true;
	        return this;
	    }
	    public Builder2 setValue(String value) {
	        this.value = value;
	        this.hasValue = true;
	        return this;
	    }
	}
	
}
